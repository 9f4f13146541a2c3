// Stand-in for the IDE's EL content assistant: proposes variable names, then properties after a dot.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.assist.ContentAssistant;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ELContentAssistant extends ContentAssistant {
    private final ELScriptingHandler mScriptingHandler;
    private ELContextInfo mContextInfo = new ELContextInfo(null);
    /** Document range the proposal being computed replaces. */
    protected int mReplaceOffset;
    protected int mReplaceLength;

    public ELContentAssistant(ELScriptingHandler scriptingHandler) {
        mScriptingHandler = scriptingHandler;
    }

    public ELContextInfo getContextInfo() {
        return mContextInfo;
    }

    public List getProposals(DocumentElement scriptElem, int offset) {
        List proposals = new ArrayList();
        if (!(scriptElem instanceof ExpressionElem))
            return proposals;
        ExpressionElem expr = (ExpressionElem) scriptElem;
        mContextInfo = new ELContextInfo(expr);
        String text = expr.getText();
        if (text == null)
            return proposals;
        int base = expr.getModelOffset();
        int[] token = ELNavigationAssistant.pathBefore(text, offset - base, mScriptingHandler);
        String path = text.substring(token[0], token[1]);
        int lastDot = path.lastIndexOf('.');
        if (lastDot < 0) {
            mReplaceOffset = base + token[0];
            mReplaceLength = path.length();
            Set<String> seen = new HashSet<>();
            for (Variable v : ExpressionElem.getVisibleVariables(expr.getDocument(), expr.getContainingTag(),
                                                                  expr.getScriptId())) {
                String name = v.getName();
                if (name != null && name.startsWith(path) && seen.add(name) && acceptProposal(v.getType()))
                    proposals.add(new ContentAssistantProposal(name, mReplaceOffset, mReplaceLength,
                                                               name.length(), null, name, null, false));
            }
            return proposals;
        }
        String[] varField = ELExpressionElem.parsePath(path.substring(0, lastDot));
        Variable var = ExpressionElem.findVariable(expr.getDocument(), expr.getContainingTag(), varField[0],
                                                   expr.getScriptId());
        if (var == null)
            return proposals;
        DataType dt = new ValueReference(var, varField[1]).getType();
        String startField = path.substring(lastDot + 1);
        mReplaceOffset = base + token[0] + lastDot + 1;
        mReplaceLength = startField.length();
        if (dt != null && acceptProposal(dt))
            proposeFields(dt, startField, proposals);
        return proposals;
    }

    /** Adds a proposal for each property of dt whose name starts with startField. */
    protected void proposeFields(DataType dt, String startField, Collection proposals) {
        for (DataType.Field field : dt.getFields()) {
            String name = field.getName();
            if (name.startsWith(startField))
                proposals.add(new ContentAssistantProposal(name, mReplaceOffset, mReplaceLength,
                                                           name.length(), null, name, null, false));
        }
    }

    /** True if properties of dt may be proposed. */
    protected boolean acceptProposal(DataType dt) {
        return dt != null;
    }
}
