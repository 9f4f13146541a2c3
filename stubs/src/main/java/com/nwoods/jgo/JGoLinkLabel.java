package com.nwoods.jgo;

public class JGoLinkLabel {
}
