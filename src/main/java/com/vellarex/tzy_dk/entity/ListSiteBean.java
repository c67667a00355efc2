/*
 * Plain holder of two public lists with no defaults, so either one can be null.
 */
package com.vellarex.tzy_dk.entity;

import java.util.List;

/**
 * Publishing sites (发文) and reply links (跟帖) of a task.
 */
public class ListSiteBean {
    public List<Website> listSite;
    public List<TaskcentLink> listLink;
}
