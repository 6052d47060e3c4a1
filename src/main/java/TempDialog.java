/*
 * A modal dialog for editing the temperature string held by Select. The current value is trimmed,
 * parsed as a double and placed in a range-checked DoubleTextField. Ok stores the field text only
 * when the field reports a valid value. Cancel leaves the value unchanged. Both paths that close
 * the dialog show the parent frame again.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TempDialog extends Dialog implements ActionListener {
    public TempDialog(Frame frame, Select sel) {
        super(frame, "Select Temperature value", true);
        parentFrame = frame;
        select = sel;
        GridBagLayout gbl = new GridBagLayout();

        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        add(new OntLabel("Set Temperature value (in K)"), gbl, gbc, 0, 1, 1, 1);
        // The Double constructor throws NumberFormatException when the trimmed stored text is not
        // a number, and in that case the dialog is never built.
        tempValue = new DoubleTextField(new Double(sel.getTemp().trim()).doubleValue(), 0, 25000, 15);
        // The field spans two grid columns next to its label.
        add(tempValue, gbl, gbc, 1, 1, 2, 1);

        Button bb;

        add(bb = new OntButton("Ok", "XXXXXXXX"), gbl, gbc, 0, 10, 1, 1);
        bb.addActionListener(this);
        add(bb = new OntButton("Cancel", "XXXXXXXX"), gbl, gbc, 1, 10, 1, 1);
        bb.addActionListener(this);
        Dimension d = getPreferredSize();
        d.width += parentFrame.getInsets().right + parentFrame.getInsets().left;
        d.height += parentFrame.getInsets().top + parentFrame.getInsets().bottom;
        setSize(d);
        show();
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    }

    public boolean handleEvent(Event e) {
        if(e.id == Event.WINDOW_DESTROY) {
            hide();
            dispose();
        }
        return super.handleEvent(e);
    }

    public void actionPerformed(ActionEvent e) {
        if(e.getActionCommand().equals("Ok")) {
            // An invalid value keeps the dialog open and writes nothing.
            if(tempValue.isValueValid()) {
                // The raw text is stored rather than the parsed number, so the value is saved as
                // the user typed it.
                select.setTemp(tempValue.getText());
                setVisible(false);
                dispose();
                parentFrame.show();
            }
        } else if((e.getActionCommand().equals("Cancel"))) {
            setVisible(false);
            dispose();
            parentFrame.show();
        }
    }

    private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbl.setConstraints(c, gbc);
        add(c);
    }

    private Frame parentFrame;
    private Select select;
    private DoubleTextField tempValue;

}
