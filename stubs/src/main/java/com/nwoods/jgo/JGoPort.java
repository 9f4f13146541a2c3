package com.nwoods.jgo;

public class JGoPort {
}
