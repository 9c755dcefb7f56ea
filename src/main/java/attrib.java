//stores a feature of concepts
public class attrib
{ private String feature;
  private String value;
  private String owner; // concept the attrib came from; not checked by this class

  public attrib(String feat)
  { feature = feat;
    // The value starts as "" rather than null. The owner stays null unless given.
    value = "";
  }
  public attrib(String feat, String val)
  { this(feat);
    value = val;
  }

  public attrib(String feat, String val, String own)
  { this(feat, val);
    owner = own;
  }

  public void setVal(String val)
  { value = val;
  }

  public String getVal()
  { return value;
  }

  public String getFeature()
  { return feature;
  }

  public String getOwner()
  { return owner;
  }

  public void setOwner(String o)
  { owner=o;
  }

  // String representation in the form feature:value
  public String toString()
  { return feature+":"+value;
  }

  /**
   * Two attribs are equal when their feature names match, ignoring case. Value and owner are not
   * compared.
   */
  public boolean equals(Object o)
  { if ((o instanceof attrib) && (((attrib)o).feature.toUpperCase().equals(feature.toUpperCase())))
    return true;
    else return false;
  }
}
