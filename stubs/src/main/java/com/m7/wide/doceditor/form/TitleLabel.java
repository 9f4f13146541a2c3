// Stand-in for the IDE's form title label: a bold label with a line under it.
package com.m7.wide.doceditor.form;

import java.awt.Color;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class TitleLabel extends JLabel {

    public TitleLabel(String title) {
        super(title);
        setFont(getFont().deriveFont(Font.BOLD));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
                BorderFactory.createEmptyBorder(4, 0, 2, 0)));
    }
}
