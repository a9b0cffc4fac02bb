package com.melberix.creativestore.bean;

import java.util.HashMap;

/**
 * One block split option as the workspace page writes it; its keys are kept as they come.
 */
public class SplitOptionVO extends HashMap<String, Object> {
}
