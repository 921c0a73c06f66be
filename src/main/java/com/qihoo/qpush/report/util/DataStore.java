package com.qihoo.qpush.report.util;

/** The agent's data store; its records are kept by StatFacade's store. */
public class DataStore {
}
