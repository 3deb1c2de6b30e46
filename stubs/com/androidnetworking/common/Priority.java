// Stand-in for Fast Android Networking's request priority (com.androidnetworking.common).
package com.androidnetworking.common;

public enum Priority {
    IMMEDIATE
}
