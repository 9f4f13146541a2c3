package com.m7.wide.javasrc;

public class MethodCreator {
}
