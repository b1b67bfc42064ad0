package com.talvero.store.model;

import java.io.Serializable;

/**
 * A topic a question to customer service is filed under (member/advisory/findConsultation.htm
 * "consultations.results"): its id is sent as c.classId, its name as c.title.
 */
public class SelectTopicBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
