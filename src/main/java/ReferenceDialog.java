/*
 * Builds a modal dialog with one button per molecule name from Molecules, eight to a row, followed
 * by Ok and Cancel. Placement relies on GridBagConstraints.RELATIVE positions; each row ends with
 * a component given REMAINDER width. The Ok button, the Cancel button and the window close box all
 * dispose the dialog. A click on a molecule button is matched by its command string against the
 * names at selected positions, which picks a small index.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Dialog to display references for individual molecules.
 */

class ReferenceDialog extends Dialog implements ActionListener
{
    private Frame parentFrame;
    private Molecules molecules;
    private OntFormButton molButtons[];
    private HawksSelect select;
    private boolean molSel;

    private OntFormChbox checkBoxes[];
    private OntCheckbox all;
    private OntCheckbox firstSeven;
    private OntCheckbox none;

    public ReferenceDialog(Frame parent, Molecules mol)
    {
        super(parent, "View References", true);
        this.parentFrame = parent;
        molecules = mol;
        // Size 39 matches positions 0 to 38, each filled below using nameOfMolecule with the same
        // position.
        molButtons = new OntFormButton[39];
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(10, 10, 10, 10);

        // REMAINDER width makes the label fill the whole first row.
        add(new OntLabel("Click on a molecule to get references from:"),
            gbl, gbc, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
            GridBagConstraints.REMAINDER, 1);
        // Each row gets seven buttons of width 1 from a loop and an eighth with REMAINDER width
        // that closes the row. Buttons 0 to 6 are followed by 7, buttons 8 to 14 by 15, and so on.
        for(int i = 0; i < 7; i++)
        {
            molButtons[i] = new OntFormButton(mol.nameOfMolecule(i), 
                "XXXXXXXX");
            add(molButtons[i], gbl, gbc, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1);
            molButtons[i].addActionListener(this);
        }
        molButtons[7] = new OntFormButton(mol.nameOfMolecule(7), "XXXXXXXX");
        add(molButtons[7], gbl, gbc, GridBagConstraints.RELATIVE,
            GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
        molButtons[7].addActionListener(this);
        for(int i = 8; i < 15; i++)
        {
            molButtons[i] = new OntFormButton(mol.nameOfMolecule(i), 
                "XXXXXXXX");
            add(molButtons[i], gbl, gbc, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1);
            molButtons[i].addActionListener(this);
        }
        molButtons[15] = new OntFormButton(mol.nameOfMolecule(15), "XXXXXXXX");
        add(molButtons[15], gbl, gbc, GridBagConstraints.RELATIVE,
            GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
        molButtons[15].addActionListener(this);
        for(int i = 16; i < 23; i++)
        {
            molButtons[i] = new OntFormButton(mol.nameOfMolecule(i), 
                "XXXXXXXX");
            add(molButtons[i], gbl, gbc, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1);
            molButtons[i].addActionListener(this);
        }
        molButtons[23] = new OntFormButton(mol.nameOfMolecule(23), "XXXXXXXX");
        add(molButtons[23], gbl, gbc, GridBagConstraints.RELATIVE,
            GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
        molButtons[23].addActionListener(this);
        for(int i = 24; i < 31; i++)
        {
            molButtons[i] = new OntFormButton(mol.nameOfMolecule(i), 
                "XXXXXXXX");
            add(molButtons[i], gbl, gbc, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1);
            molButtons[i].addActionListener(this);
        }
        molButtons[31] = new OntFormButton(mol.nameOfMolecule(31), "XXXXXXXX");
        add(molButtons[31], gbl, gbc, GridBagConstraints.RELATIVE,
            GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
        molButtons[31].addActionListener(this);
        // The last row has six buttons from this loop (32 to 37) plus button 38, so it holds seven
        // buttons instead of eight.
        for(int i = 32; i < 38; i++)
        {
            molButtons[i] = new OntFormButton(mol.nameOfMolecule(i), 
                "XXXXXXXX");
            add(molButtons[i], gbl, gbc, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1);
            molButtons[i].addActionListener(this);
        }
        molButtons[38] = new OntFormButton(mol.nameOfMolecule(38), "XXXXXXXX");
        add(molButtons[38], gbl, gbc, GridBagConstraints.RELATIVE,
            GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
        molButtons[38].addActionListener(this);
        // Replaces the text of button 35 after it was built from the molecule name.
        molButtons[35].setLabel("NO+");
        Button ok = new OntButton("Ok", "XXXXXXXX");
        add(ok, gbl, gbc, GridBagConstraints.RELATIVE,
            GridBagConstraints.RELATIVE, 1, 1);
        ok.addActionListener(this);
        Button cancel = new OntButton("Cancel", "XXXXXXXX");
        add(cancel, gbl, gbc, GridBagConstraints.RELATIVE, 
            GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1);
        cancel.addActionListener(this);

        // Uses the plain preferred size, with no extra room for parent insets.
        setSize(getPreferredSize());
        // Enabling window events here, before the blocking modal show(), ensures
        // processWindowEvent receives the close request while the dialog is open.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        show();
    }

    /**
     * WINDOW_CLOSING is consumed here and not passed to super, so only the other window events
     * reach any registered listeners.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            dispose();
        }
        else
        {
            super.processWindowEvent(e);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // Ok and Cancel both just dispose the dialog.
        if(e.getActionCommand().equals("Ok"))
        {
            dispose();
        }
        else if(e.getActionCommand().equals("Cancel"))
        {
            dispose();
        }
        else
        {
            // The first matching name wins. Positions 0, 1, 2, 4, 6, 8, 9, 21 and 25 map in that
            // order to 1 through 9, and any other command maps to 10. For example, the button
            // built from nameOfMolecule(4) gives 4, and the one from position 3 gives 10.
            String ar = e.getActionCommand();
            int index = 0;
            if(ar.equals(molecules.nameOfMolecule(0)))
            {
                index = 1;
            }
            else if(ar.equals(molecules.nameOfMolecule(1)))
            {
                index = 2;
            }
            else if(ar.equals(molecules.nameOfMolecule(2)))
            {
                index = 3;
            }
            else if(ar.equals(molecules.nameOfMolecule(4)))
            {
                index = 4;
            }
            else if(ar.equals(molecules.nameOfMolecule(6)))
            {
                index = 5;
            }
            else if(ar.equals(molecules.nameOfMolecule(8)))
            {
                index = 6;
            }
            else if(ar.equals(molecules.nameOfMolecule(9)))
            {
                index = 7;
            }
            else if(ar.equals(molecules.nameOfMolecule(21)))
            {
                index = 8;
            }
            else if(ar.equals(molecules.nameOfMolecule(25)))
            {
                index = 9;
            }
            else
            {
                index = 10;
            }
        }
    }

    /**
     * Sets the grid position and span on the shared gbc, then adds c. GridBagLayout keeps its own
     * copy of the constraints for each component.
     */
    private void add(Component c, GridBagLayout gbl, GridBagConstraints gbc,
        int x, int y, int w, int h)
    {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbl.setConstraints(c, gbc);
        add(c);
    }
}
