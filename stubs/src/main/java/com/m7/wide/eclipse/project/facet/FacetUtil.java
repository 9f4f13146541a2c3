package com.m7.wide.eclipse.project.facet;

public class FacetUtil {
}
