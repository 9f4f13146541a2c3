package com.nwoods.jgo;

public class JGoObject {
}
