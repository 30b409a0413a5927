package com.drabetro.cloud.politicalofficialaccount.entity;

/**
 * An account in the consult search's frequent and recommended lists.
 */
public class POAAccountEntity extends POADetailEntity {

    private static final long serialVersionUID = 1L;
}
