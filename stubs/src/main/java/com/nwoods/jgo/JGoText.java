package com.nwoods.jgo;

public class JGoText {
}
