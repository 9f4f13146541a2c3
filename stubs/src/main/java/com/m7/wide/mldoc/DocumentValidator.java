// Stand-in for the IDE's document validator contract: a plug-in's checks of a document's elements.
package com.m7.wide.mldoc;

import com.m7.wide.FileMessage;
import java.util.List;

public interface DocumentValidator {
    void startValidation(Document document);

    void validateElem(DocumentElement elem, List<FileMessage> messages);

    void validateDocument(Document document, List messages);
}
