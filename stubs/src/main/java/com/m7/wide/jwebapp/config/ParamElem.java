package com.m7.wide.jwebapp.config;

public class ParamElem {
}
