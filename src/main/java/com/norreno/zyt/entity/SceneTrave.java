package com.norreno.zyt.entity;

/**
 * 景点游记.
 */
public class SceneTrave extends SceneBaseContent {
}
