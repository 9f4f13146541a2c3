package com.m7.wide;

public class Location {
}
