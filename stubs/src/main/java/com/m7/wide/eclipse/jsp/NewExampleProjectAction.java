package com.m7.wide.eclipse.jsp;

public class NewExampleProjectAction {
}
