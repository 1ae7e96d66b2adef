/*
 * List entry with a name, an active flag and optional detail text, drawn by NamedItemRenderer.
 */
package unnamed;

final class NamedItem
	{
	
	boolean active = true;
	
	String name = null;
	
	String detail = null;

	public NamedItem(EncodingChooserPanel panel, String name, boolean active, String detail)
		{
		this.active = active;
		this.name = name;
		this.detail = detail;
		}

	/**
	 * Equal only when this item is active and the other object's toString matches the name,
	 * ignoring case, so an item can match a plain String. An inactive item or a null name equals
	 * nothing.
	 */
	@Override
	public final boolean equals(Object obj)
		{
		return ( obj != null && name != null && active
			? name.equalsIgnoreCase(obj.toString())
			: false );
		}

	@Override
	public final String toString()
		{
		return ( name == null ? "" : name );
		}
	}
