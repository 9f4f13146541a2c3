// Stand-in for the IDE's content assistant base: proposes completions for a script element at an offset.
package com.m7.wide.mldoc.assist;

import com.m7.wide.mldoc.DocumentElement;

import java.util.List;

public abstract class ContentAssistant {
    /** Proposals (ContentAssistantProposal) for scriptElem with the caret at document offset. */
    public abstract List getProposals(DocumentElement scriptElem, int offset);
}
