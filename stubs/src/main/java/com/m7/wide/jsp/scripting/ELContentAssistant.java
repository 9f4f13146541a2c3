package com.m7.wide.jsp.scripting;

public class ELContentAssistant {
}
