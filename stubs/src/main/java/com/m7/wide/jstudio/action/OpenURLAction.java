package com.m7.wide.jstudio.action;

public class OpenURLAction {
}
