package com.nwoods.jgo;

public class JGoDocument {
}
