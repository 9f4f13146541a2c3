package com.m7.wide.mldoc.parser;

public class MlEntities {
}
