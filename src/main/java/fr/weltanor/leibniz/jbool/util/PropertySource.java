package fr.weltanor.leibniz.jbool.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Lets subclasses notify property change listeners; the support object is only built once
 * something needs it.
 */
public class PropertySource
{
    private PropertyChangeSupport m_Support=null;

	/**
	 * Returns the property change support, creating it on first use.
	 */
	protected PropertyChangeSupport getPropertySupport()
	{
		// Built on first use with this object as the event source, so every event carries this
		// instance.
		if(m_Support==null)
		{
			m_Support=new PropertyChangeSupport(this);
		}
		return m_Support;
	}


	/**
	 * add a listener which listen for all property change.
	 * @param l
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// A null listener is ignored here and never reaches the support object.
		if(l!=null)
		{
			getPropertySupport().addPropertyChangeListener(l);
		}
	}
	
	/**
	 * add a listener which listen for a particular property change.
	 * @param l
	 */
	public void addPropertyChangeListener(String name,PropertyChangeListener l)
	{
		if(l!=null)
		{
			getPropertySupport().addPropertyChangeListener(name,l);
		}
	}

	/**
	 * test if there is registered listeners for a specific
	 * property name. 
	 * @param name Property name for which we test if there 
	 * are registered listeners.
	 * @return true if there is one, false otherwise.
	 */
	public boolean hasListeners(String name)
	{
		// Even this query creates the support object if none exists yet.
		return getPropertySupport().hasListeners(name);
	}

	/**
	 * remove a listener which listen to all property.
	 * @param l
	 */
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		if(l!=null)
		{
			getPropertySupport().removePropertyChangeListener(l);
		}
	}
	
	/**
	 * remove a listener which listen to a particular property.
	 * @param l
	 */
	public void removePropertyChangeListener(String name,PropertyChangeListener l)
	{
		if(l!=null)
		{
			getPropertySupport().removePropertyChangeListener(name,l);
		}
	}

	protected void firePropertyChange(PropertyChangeEvent e)
	{
		getPropertySupport().firePropertyChange(e);
	}

	protected void firePropertyChange(String name,boolean oldValue,boolean newValue)
    {
		getPropertySupport().firePropertyChange(name,new Boolean(oldValue),new Boolean(newValue));
    }

	/**
	 * Values are boxed so the support object can compare them: old and new both 5 fire no event,
	 * since equal non-null values are skipped.
	 */
	protected void firePropertyChange(String name,int oldValue,int newValue)
	{
		getPropertySupport().firePropertyChange(name,new Integer(oldValue),new Integer(newValue));
	}

	protected void firePropertyChange(String name,Object oldValue,Object newValue)
	{
		getPropertySupport().firePropertyChange(name,oldValue,newValue);
	}

}
