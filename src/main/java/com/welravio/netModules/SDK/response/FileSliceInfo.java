package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * The parts of a sliced upload already stored. A null list means the upload has to start
 * over.
 */
public class FileSliceInfo {

    private List<FilePart> parts;

    public List<FilePart> getParts() {
        return parts;
    }

    public void setParts(List<FilePart> parts) {
        this.parts = parts;
    }
}
