package org.zallenex;

import java.io.Serializable;

// Skeleton: callers compile against it; the issue that names this class fills it.
public class MapData implements Serializable {
    public int getBlockCount() {
        return 0;
    }
}
