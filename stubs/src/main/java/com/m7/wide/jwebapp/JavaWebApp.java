package com.m7.wide.jwebapp;

public class JavaWebApp {
}
