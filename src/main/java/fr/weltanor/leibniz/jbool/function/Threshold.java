/*
 * Builds a threshold Boolean function from an integer threshold and a list of integer
 * coefficients, one per variable, entered through a Swing form. getDefaultOptions returns an
 * Options object whose createComponent builds a spinner for the threshold and a slider-plus-table
 * editor for the coefficients. readInputValues copies the widget values into the options, and run
 * passes them to BooleanFunction.createThresholdFunction. One table model, holding up to 32
 * coefficients, keeps the slider, the size label and the table in step.
 */
package fr.weltanor.leibniz.jbool.function;

import fr.weltanor.leibniz.jbool.BooleanFunction;
import fr.weltanor.leibniz.jbool.Term;
import fr.weltanor.leibniz.jbool.operation.AbstractBooleanOperation;
import fr.weltanor.leibniz.jbool.operation.OperationResult;
import fr.weltanor.leibniz.jbool.operation.options.AbstractOperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptions;
import fr.weltanor.leibniz.jbool.operation.options.OperationOptionsException;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class Threshold extends AbstractBooleanOperation
{
	/**
	 * Holds the threshold and the coefficients between the form and run. The fields change only in
	 * readInputValues, so values typed into the widgets reach run only after that call.
	 */
	private class Options extends AbstractOperationOptions
	{
		private int m_nThreshold = 0;
		private int[] m_aCoefs = null;

		private ThresholdComponent m_oThresholdInput;
		private CoefComponent m_oCoefInput;

		public int getThreshold()
		{
			return m_nThreshold;
		}

		public int[] getCoefs()
		{
			// Returns a copy, so callers cannot alter the stored coefficients through the returned
			// array.
			return m_aCoefs.clone();
		}

		/**
		 * Requires createComponent to have run first, because the two input widgets are created
		 * only there.
		 */
		public void readInputValues()
				throws OperationOptionsException
		{
			m_nThreshold = m_oThresholdInput.getValue();
			m_aCoefs = m_oCoefInput.getCoefs();
		}

		protected Component createComponent()
		{
			JPanel unComponent = new JPanel();

			// The widgets start from the current field values, so a form rebuilt after
			// readInputValues shows the last values read.
			m_oThresholdInput = new ThresholdComponent(m_nThreshold);
			m_oCoefInput = new CoefComponent(m_aCoefs);
			unComponent.setLayout(new BoxLayout(unComponent, BoxLayout.Y_AXIS));
			unComponent.add(m_oThresholdInput);
			unComponent.add(m_oCoefInput);
			return unComponent;
		}

		public Options()
		{
			super(Threshold.this);
			m_nThreshold = 0;
			// A single coefficient of 0, so the editor opens with one variable row.
			m_aCoefs = new int[1];
		}
	}

	static class CoefComponent extends JPanel
	{
		CoefModel m_oModel = null;
		JSlider m_oSizeInput;
		JLabel m_oSizeOutput;

		/**
		 * Table of variable names and coefficients. The backing array always has room for the
		 * maximum of 32 values, and m_nSize marks how many are in use. Shrinking the size
		 * therefore hides values without erasing them: going from 5 to 2 and back to 5 shows the
		 * old three again.
		 */
		static class CoefModel extends AbstractTableModel
		{
			private int m_nSize;
			private int[] m_aValues;

			public int getMinimumSize()
			{
				return 0;
			}

			public int getMaximumSize()
			{
				return 32;
			}

			public int getSize()
			{
				return m_nSize;
			}

			public synchronized void setSize(int nSize)
			{
				if((nSize < getMinimumSize()) || (nSize > getMaximumSize()))
				{
					throw new IllegalArgumentException();
				}
				// Firing only on a real change ends the loop between the slider listener, which
				// calls setSize, and the table listener, which sets the slider back to this size.
				if(m_nSize != nSize)
				{
					m_nSize = nSize;
					fireTableDataChanged();
				}
			}

			public int[] getCoefs()
			{
				// Copies only the first getSize() entries; with size 0 the result is an empty
				// array.
				int[] aResult = new int[getSize()];

				System.arraycopy(m_aValues, 0, aResult, 0, aResult.length);
				return aResult;
			}

			public int getCoef(int nIndex)
			{
				return m_aValues[nIndex];
			}

			public synchronized void setCoef(int nIndex, int nValue)
			{
				m_aValues[nIndex] = nValue;
				fireTableRowsUpdated(nIndex, nIndex);
			}

			public final int getRowCount()
			{
				return getSize();
			}

			public final int getColumnCount()
			{
				return 2;
			}

			public final Class getColumnClass(int nColumn)
			{
				Class oResult;

				switch(nColumn)
				{
				case 0 :
					oResult = String.class;
					break;

				case 1 :
					oResult = Integer.class;
					break;

				default :
					oResult = null;
				}
				return oResult;
			}

			public final String getColumnName(int nColumn)
			{
				String oResult;

				switch(nColumn)
				{
				case 0 :
					oResult = "Name";
					break;

				case 1 :
					oResult = "Value";
					break;

				default :
					oResult = null;
				}
				return oResult;
			}

			public final boolean isCellEditable(int nRow, int nColumn)
			{
				return nColumn == 1;
			}

			public final Object getValueAt(int nRow, int nColumn)
			{
				Object oResult;

				switch(nColumn)
				{
				case 0 :
					// Row i is labelled with the character that Term.getChar returns for index i.
					oResult = String.valueOf(Term.getChar(nRow));
					break;

				case 1 :
					oResult = new Integer(getCoef(nRow));
					break;

				default :
					oResult = null;
				}
				return oResult;
			}

			public final void setValueAt(Object oValue, int nRow, int nColumn)
			{
				if(nColumn == 1)
				{
					// Column 1 is declared as Integer, so the table editor hands a Number back
					// here.
					setCoef(nRow, ((Number)oValue).intValue());
				}
			}

			CoefModel(int[] aInitialValues)
			{
				// Sized to the maximum at once, so setSize never needs to grow the array.
				m_aValues = new int[getMaximumSize()];
				// A null start gives size 0; more than 32 values are rejected.
				if(aInitialValues == null)
				{
					m_nSize = 0;
				}
				else if(aInitialValues.length <= getMaximumSize())
				{
					System.arraycopy(aInitialValues, 0, m_aValues, 0, aInitialValues.length);
					m_nSize = aInitialValues.length;
				}
				else
				{
					throw new IllegalArgumentException();
				}
			}
		}

		public int[] getCoefs()
		{
			return m_oModel.getCoefs();
		}

		public CoefComponent(int[] aInitialCoefs)
		{
			JTable oTable = null;
			JComponent oPanel = null;

			setLayout(new BorderLayout());
			m_oModel = new CoefModel(aInitialCoefs);
			m_oSizeOutput = new JLabel(Integer.toString(m_oModel.getSize()));
			m_oSizeInput = new JSlider(m_oModel.getMinimumSize(), m_oModel.getMaximumSize(), m_oModel.getSize());
			// Moving the slider resizes the model, which fires a data change and so refreshes the
			// label and the table.
			m_oSizeInput.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent oEvent)
				{
					m_oModel.setSize(m_oSizeInput.getValue());
				}
			});

			// Any model change, including a single edited coefficient, resets the label and the
			// slider to the model size.
			m_oModel.addTableModelListener(new TableModelListener() {

				public void tableChanged(TableModelEvent e)
				{
					m_oSizeOutput.setText(Integer.toString(m_oModel.getSize()));
					m_oSizeInput.setValue(m_oModel.getSize());
				}
			});
			oPanel = new JPanel(new BorderLayout());
			oPanel.add(new JLabel("Number of variables : "), BorderLayout.WEST);
			oPanel.add(m_oSizeOutput, BorderLayout.EAST);
			oPanel.add(m_oSizeInput, BorderLayout.CENTER);
			add(oPanel, BorderLayout.NORTH);
			oTable = new JTable(m_oModel);
			add(new JScrollPane(oTable), BorderLayout.CENTER);
		}
	}

	private static class ThresholdComponent extends JPanel
	{
		private SpinnerNumberModel m_oModel;

		public int getValue()
		{
			return m_oModel.getNumber().intValue();
		}

		public void setValue(int nValue)
		{
			m_oModel.setValue(new Integer(nValue));
		}

		public ThresholdComponent(int nInitialValue)
		{
			m_oModel = new SpinnerNumberModel(nInitialValue, Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
			setLayout(new BorderLayout());
			add(new JLabel("Threshold value : "), BorderLayout.WEST);
			add(new JSpinner(m_oModel), BorderLayout.CENTER);
		}
	}

	public Threshold()
	{
		super("Threshold", null, CREATION_OP, true);
	}

	public OperationResult run(OperationOptions lesOptions)
	{
		// Options of any other type are rejected, with their class name as the message.
		if(lesOptions instanceof Options)
		{
			int nThreshold = ((Options)lesOptions).getThreshold();
			int[] aCoefs = ((Options)lesOptions).getCoefs();

			return createResult(BooleanFunction.createThresholdFunction(nThreshold, aCoefs));
		}

		throw new IllegalArgumentException(lesOptions.getClass().getName());
	}

	public OperationOptions getDefaultOptions()
	{
		return new Options();
	}

	public String getGeneratedName(String leNomOriginal)
	{
		return leNomOriginal;
	}
}
