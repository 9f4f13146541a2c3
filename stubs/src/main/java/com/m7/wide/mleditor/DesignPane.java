// Stand-in for the IDE's design view, in plain Swing: shows the view the host creates for one element (markup views as
// HTML with embedded element source as text, text views as their text, inline views painted, others as their source)
// and, on a right click, the view's context menu, with the clicked element's offset as the flow pane's selection.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mleditor.viewkit.AtomicTextView;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

public class DesignPane extends JPanel {
    private final Runnable mOnChange;
    private ElemView mView;

    /** onChange runs after a context menu action (which may have changed the document). */
    public DesignPane(Runnable onChange) {
        super(new BorderLayout());
        mOnChange = onChange;
    }

    public DocumentElement getElement() {
        return mView == null ? null : mView.getElement();
    }

    /** Shows the element's view, created from its registration data; nothing for null. */
    public void showElement(DocumentElement elem) {
        removeAll();
        mView = elem == null ? null : ViewFactory.createView(elem, null);
        if (mView != null) {
            JComponent c = render(mView);
            c.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) { popup(e); }
                public void mouseReleased(MouseEvent e) { popup(e); }
            });
            JScrollPane scroll = new JScrollPane(c);
            String name = elem instanceof TagElem ? ((TagElem) elem).getQualifiedName() : "";
            scroll.setBorder(BorderFactory.createTitledBorder(name + "  (" + mView.getClass().getSimpleName() + ")"));
            add(scroll);
        }
        revalidate();
        repaint();
    }

    private static JComponent render(ElemView view) {
        if (view instanceof MarkupBlockView)
            return html(((MarkupBlockView) view).getDisplayMarkup(), view instanceof ViewFactory.DefaultBlockView);
        if (view instanceof AtomicTextView) {
            JLabel label = new JLabel(((AtomicTextView) view).getText());
            label.setVerticalAlignment(JLabel.TOP);
            return label;
        }
        if (view instanceof LabelInlineView)
            return new JComponent() {
                LabelInlineView v = (LabelInlineView) view;

                public Dimension getPreferredSize() {
                    return new Dimension(v.getInnerContentWidth() + 8, v.getInnerContentHeight() + 8);
                }

                protected void paintComponent(Graphics g) {
                    g.setFont(v.getRootView().getGraphics().getFont());
                    g.setColor(getForeground());
                    v.paintInnerContent(new Rectangle(4, 4, v.getInnerContentWidth(), v.getInnerContentHeight()), g);
                }
            };
        return html(new ViewFactory.DefaultBlockView(view.getElement(), null).getDisplayMarkup(), true);
    }

    private static JEditorPane html(String body, boolean source) {
        JEditorPane pane = new JEditorPane("text/html", "<html><head><style>.source { color: #2a4d80; "
                + "font-family: monospaced }</style></head><body>" + (source ? "<pre>" + body + "</pre>" : body)
                + "</body></html>");
        pane.setEditable(false);
        pane.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        return pane;
    }

    private void popup(MouseEvent e) {
        if (!e.isPopupTrigger() || mView == null)
            return;
        int offset = e.getComponent() instanceof JEditorPane ? offsetAt((JEditorPane) e.getComponent(), e) : -1;
        mView.getRootView().getFlowPane().setSelectionRange(
                new Range((offset < 0 ? mView.getElement().getModelOffset() : offset) + 1, 0));
        JPopupMenu menu = new JPopupMenu();
        mView.addContextMenuItems(menu);
        if (menu.getComponentCount() == 0)
            menu.add(new JMenuItem("(no actions)")).setEnabled(false);
        listen(menu);
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    /** The offset of the element shown at the point, from the data-offset marks of the markup; -1 if none. */
    private static int offsetAt(JEditorPane pane, MouseEvent e) {
        Element elem = ((javax.swing.text.html.HTMLDocument) pane.getDocument())
                .getCharacterElement(pane.viewToModel2D(e.getPoint()));
        Object span = elem.getAttributes().getAttribute(HTML.Tag.SPAN);
        Object offset = span instanceof AttributeSet ? ((AttributeSet) span).getAttribute("data-offset") : null;
        for (; offset == null && elem != null; elem = elem.getParentElement())
            offset = elem.getAttributes().getAttribute("data-offset");
        return offset == null ? -1 : Integer.parseInt(offset.toString());
    }

    private void listen(Container menu) {
        for (Component c : menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents()) {
            if (c instanceof JMenu)
                listen((JMenu) c);
            else if (c instanceof JMenuItem)
                ((JMenuItem) c).addActionListener(a -> SwingUtilities.invokeLater(mOnChange));
        }
    }
}
