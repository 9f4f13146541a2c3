package com.nwoods.jgo.layout;

public class JGoLayeredDigraphAutoLayout {
}
