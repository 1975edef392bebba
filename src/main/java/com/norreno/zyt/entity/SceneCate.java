package com.norreno.zyt.entity;

/**
 * 景点美食.
 */
public class SceneCate extends SceneBaseContent {
}
