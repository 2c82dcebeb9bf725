/*
 * Read-only reply of the emergency contact list: each entry has an id and a phone value, and both
 * are null until the object is filled.
 */
package com.galnero.findlocation.entiys;

import java.util.List;

// Reply of the emergency contact list.
public class JjLxrEntity {

    private List<JjLxrData> data;

    public List<JjLxrData> getData() {
        return data;
    }

    public static class JjLxrData {
        private String id;
        private String pho;

        public String getId() {
            return id;
        }

        public String getPho() {
            return pho;
        }
    }
}
