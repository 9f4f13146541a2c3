package com.m7.wide.mldoc.assist;

public class ContentAssistantProposal {
}
