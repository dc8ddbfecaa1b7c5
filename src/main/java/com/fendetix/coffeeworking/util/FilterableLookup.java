/*
 * Looks up Filterable enum constants and lists those flagged isFilterable or isRateable, building
 * each result lazily on first use and keeping it in a static field.
 */
package com.fendetix.coffeeworking.util;

import com.fendetix.coffeeworking.data.models.place.Filterable;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class FilterableLookup
{
  private static Map<String, Filterable> rateableByName;
  private static Filterable[] filterableCache;

  public FilterableLookup()
  {
  }

  public static Filterable findFilterable(String name)
  {
    // Names are matched against exact enum constant names among rateable constants only; a miss,
    // including the name of a non-rateable constant, yields Filterable.UNKNOWN instead of null.
    Filterable filterable = getRateableMap().get(name);
    if (filterable == null)
      filterable = Filterable.UNKNOWN;
    return filterable;
  }

  public static Filterable[] getFilterables()
  {
    if (filterableCache == null)
    {
      Set set = new HashSet();
      Filterable[] values = Filterable.values();
      int length = values.length;
      for (int index = 0; index < length; ++index)
      {
        Filterable item = values[index];
        if (item.isFilterable)
          set.add(item);
      }
      // Array order follows HashSet iteration, not enum declaration order, and later calls return
      // this same array, so a write to it is seen by every caller.
      filterableCache = new Filterable[set.size()];
      set.toArray(filterableCache);
    }
    return filterableCache;
  }

  private static Map<String, Filterable> getRateableMap()
  {
    if (rateableByName == null)
    {
      rateableByName = new WeakHashMap();
      for (Filterable item : Filterable.values())
      {
        if (item.isRateable)
        {
          rateableByName.put(item.name(), item);
        }
      }
    }
    return rateableByName;
  }

  public static Filterable[] getRateables()
  {
    Map map = getRateableMap();
    // A fresh array is built on each call from the cached map's values.
    Filterable[] rateables = new Filterable[map.values().size()];
    map.values().toArray(rateables);
    return rateables;
  }
}
