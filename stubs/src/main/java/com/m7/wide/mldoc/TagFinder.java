package com.m7.wide.mldoc;

public class TagFinder {
	public static class TagId {
	}
}
