/*
 * Carries one customer-service topic as an id and a name, readable both as a bean and as a
 * Parcelable. The parcel constructor and writeToParcel must handle the fields in the same order,
 * int first and then string, for a topic to survive being passed between screens.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic a question to customer service is filed under (member/advisory/findConsultation.htm
 * "consultations.results"): its id is sent as c.classId, its name as c.title. Parcelable, since
 * the topic list goes to the topic picker and the chosen topic comes back in intents.
 */
public class SelectTopicBean implements Parcelable {

    private int id;
    private String name;

    public SelectTopicBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping either side would put the name's
     * bytes into the id.
     */
    protected SelectTopicBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * The Parcelable framework looks up this static field to rebuild topics and topic arrays from
     * a parcel.
     */
    public static final Creator<SelectTopicBean> CREATOR = new Creator<SelectTopicBean>() {
        @Override
        public SelectTopicBean createFromParcel(Parcel in) {
            return new SelectTopicBean(in);
        }

        @Override
        public SelectTopicBean[] newArray(int size) {
            return new SelectTopicBean[size];
        }
    };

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

    @Override
    public int describeContents() {
        // 0 because the parcel holds only an int and a string, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
