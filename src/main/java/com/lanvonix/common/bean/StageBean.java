package com.lanvonix.common.bean;

/**
 * A stage, segment or study of the course filter. Sorted by id, as numbers.
 */
public class StageBean implements Comparable<StageBean> {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(StageBean other) {
        int byLength = Integer.compare(id.length(), other.id.length());
        return byLength != 0 ? byLength : id.compareTo(other.id);
    }
}
