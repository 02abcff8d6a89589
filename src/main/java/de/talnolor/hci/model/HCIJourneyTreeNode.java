/*
 * Holds one node as a mutable bean with a getter and setter per field and a no-argument
 * constructor. Every field is @Expose, and nameS also carries an @Extension tag. Both lists start
 * empty and level starts at -1; everything else is null until set. Nothing links childRefL,
 * parRefX and level or checks them against each other.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIJourneyTreeNode
{
	/**
	 * Starts empty, not null. The getter hands out this same list, so changes made through it
	 * alter this node.
	 */
	@Expose
	private List<Integer> childRefL = new ArrayList<>();
	@Expose
	private List<String> himIdL = new ArrayList<>();
	@Expose
	private HCIProductStatus stat;
	@Expose
	private Integer icoX;
	@DefaultValue("-1")
	@Expose
	private Integer level = -1;
	@Expose
	private String name;
	@Extension("LOROL.1")
	@Expose
	private String nameS;
	@Expose
	private Integer parRefX;
	@Expose
	private String pid;
	@Expose
	private Integer prodX;
	@Expose
	private HCIJourneyTreeNodeType type;

	public HCIJourneyTreeNode()
	{

	}

	public List<Integer> getChildRefL()
	{
		return this.childRefL;
	}

	/**
	 * Stores the caller's list by reference and accepts null, after which getChildRefL returns
	 * null.
	 */
	public void setChildRefL(List<Integer> value)
	{
		this.childRefL = value;
	}

	public List<String> getHimIdL()
	{
		return this.himIdL;
	}

	public void setHimIdL(List<String> value)
	{
		this.himIdL = value;
	}

	public HCIProductStatus getStat()
	{
		return this.stat;
	}

	public void setStat(HCIProductStatus value)
	{
		this.stat = value;
	}

	public Integer getIcoX()
	{
		return this.icoX;
	}

	public void setIcoX(Integer value)
	{
		this.icoX = value;
	}

	public Integer getLevel()
	{
		return this.level;
	}

	public void setLevel(Integer value)
	{
		this.level = value;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public String getNameS()
	{
		return this.nameS;
	}

	public void setNameS(String value)
	{
		this.nameS = value;
	}

	public Integer getParRefX()
	{
		return this.parRefX;
	}

	public void setParRefX(Integer value)
	{
		this.parRefX = value;
	}

	public String getPid()
	{
		return this.pid;
	}

	public void setPid(String value)
	{
		this.pid = value;
	}

	public Integer getProdX()
	{
		return this.prodX;
	}

	public void setProdX(Integer value)
	{
		this.prodX = value;
	}

	public HCIJourneyTreeNodeType getType()
	{
		return this.type;
	}

	public void setType(HCIJourneyTreeNodeType value)
	{
		this.type = value;
	}

}
