package com.m7.wide.webapp;

public class Variable {
}
