package com.m7.wide.jstudio.diagram;

public class DiagramLink {
}
