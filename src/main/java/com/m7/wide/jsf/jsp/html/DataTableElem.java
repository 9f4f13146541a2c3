package com.m7.wide.jsf.jsp.html;

import com.m7.wide.mldoc.elemkit.UntypedIterateElem;

public class DataTableElem extends UntypedIterateElem implements FacesTableELem {
}
