/*
 * Holds the two social states returned with a Result as raw strings, and prints both for logging.
 */
package com.torsanor.tydgeflow.model.friend;

import com.torsanor.tydgeflow.model.Result;

public class SocialStatus extends Result {

    public String collectStatus;
    public String thumbsUpStatus;

    @Override
    public String toString() {
        return "SocialStatus{" +
                "collectStatus='" + collectStatus + '\'' +
                ", thumbsUpStatus='" + thumbsUpStatus + '\'' +
                '}';
    }
}
