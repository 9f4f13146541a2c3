// Stand-in for the IDE's list component showing the keys of a map, with a per-entry tooltip hook.
package com.m7.wide.jstudio.util;

import java.awt.event.MouseEvent;
import java.util.Map;
import javax.swing.JList;

public class MapKeyList extends JList {
    private Map mMap;

    public MapKeyList(Map map) {
        setMap(map);
        setToolTipText("");
    }

    public Map getMap() {
        return mMap;
    }

    public void setMap(Map map) {
        mMap = map;
        setListData(map == null ? new Object[0] : map.keySet().toArray());
    }

    protected String getToolTipText(Object key) {
        return null;
    }

    public String getToolTipText(MouseEvent e) {
        int i = locationToIndex(e.getPoint());
        return i < 0 ? null : getToolTipText(getModel().getElementAt(i));
    }
}
