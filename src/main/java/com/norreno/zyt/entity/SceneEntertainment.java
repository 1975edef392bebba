package com.norreno.zyt.entity;

/**
 * 景点娱乐.
 */
public class SceneEntertainment extends SceneBaseContent {
}
