/*
 * Builds the JSON text of a new, empty project with one scene, one style and no actors, variables,
 * sounds or broadcasts. Two nearly identical templates are filled with the app's localized default
 * project and scene names. They differ only in background texture and in stage size, 900 by 562
 * versus 562 by 900. getDefaultBcm picks one by isLandscape and replaces the placeholder names
 * with the caller's names, which first pass through jsonEscape.
 */
package com.melberix.creativestore.bean;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativestore.R;

import java.io.Serializable;

public class DefaultBcm implements Serializable {

  /**
   * isLandscape is a boxed Boolean that the ternary below unboxes, so passing null throws a
   * NullPointerException. Both templates are built on every call even though only one is returned.
   */
  public String getDefaultBcm(String projectName, String sceneName, Boolean isLandscape) {
    // default project name resource
    final String default_project_name = CreativeCenterUtils.getInstance()
        .getApplication().getString(R.string.creative_default_project_name);
    // default scene name resource
    final String default_scene_name = CreativeCenterUtils.getInstance()
        .getApplication().getString(R.string.creative_default_scene_name);
    // The style id appears in current_style_id, in styles and as the styles_dict key, and the
    // scene id appears in current_scene, scenes_order and scenes_dict, so changing an id means
    // changing every place it appears.
    String bcmLandscap = "{\n" +
        "  \"project_name\": \"" + default_project_name + "\",\n" +
        "  \"app_version\": \"2.3.0\",\n" +
        "  \"actors\": {\n" +
        "    \"current_actor\": \"\",\n" +
        "    \"actors_dict\": {}\n" +
        "  },\n" +
        "  \"scenes\": {\n" +
        "    \"current_scene\": \"700824a5-44a8-4d03-a7e8-aa95d87e9b2a\",\n" +
        "    \"scenes_order\": [\"700824a5-44a8-4d03-a7e8-aa95d87e9b2a\"],\n" +
        "    \"scenes_dict\": {\n" +
        "      \"700824a5-44a8-4d03-a7e8-aa95d87e9b2a\": {\n" +
        "        \"id\": \"700824a5-44a8-4d03-a7e8-aa95d87e9b2a\",\n" +
        "        \"current_style_id\": \"623b814d-52e2-4971-8dca-7586d2a385c2\",\n" +
        "        \"name\": \"" + default_scene_name + "\",\n" +
        "        \"styles\": [\"623b814d-52e2-4971-8dca-7586d2a385c2\"],\n" +
        "        \"actors\": [],\n" +
        "        \"visible\": true,\n" +
        "        \"blocksXML\": \"<variables><variable type=\\\"\\\" id=\\\"5ZCjqB*)s:;oCyRK-ghp\\\">?</variable></variables>\"\n"
        +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"styles\": {\n" +
        "    \"styles_dict\": {\n" +
        "      \"623b814d-52e2-4971-8dca-7586d2a385c2\": {\n" +
        "        \"id\": \"623b814d-52e2-4971-8dca-7586d2a385c2\",\n" +
        "        \"texture\": \"res/drawable/default_empty_background_landscape.png\",\n" +
        "        \"name\": \"" + default_scene_name + "\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"variable\": {\n" +
        "    \"variable_dict\": {}\n" +
        "  },\n" +
        "  \"audios\": {\n" +
        "    \"sounds\": {}\n" +
        "  },\n" +
        "  \"broadcast\": {\n" +
        "    \"broadcast_dict\": {}\n" +
        "  },\n" +
        "  \"stage_size\": {\n" +
        "    \"width\": 900,\n" +
        "    \"height\": 562\n" +
        "  }\n" +
        "}\n";
    // Matches the landscape template except for the texture path and the swapped width and height,
    // so any structural edit has to be made in both strings.
    String bcmBufferOrientation = "{\n" +
        "  \"project_name\": \"" + default_project_name + "\",\n" +
        "  \"app_version\": \"2.3.0\",\n" +
        "  \"actors\": {\n" +
        "    \"current_actor\": \"\",\n" +
        "    \"actors_dict\": {}\n" +
        "  },\n" +
        "  \"scenes\": {\n" +
        "    \"current_scene\": \"700824a5-44a8-4d03-a7e8-aa95d87e9b2a\",\n" +
        "    \"scenes_order\": [\"700824a5-44a8-4d03-a7e8-aa95d87e9b2a\"],\n" +
        "    \"scenes_dict\": {\n" +
        "      \"700824a5-44a8-4d03-a7e8-aa95d87e9b2a\": {\n" +
        "        \"id\": \"700824a5-44a8-4d03-a7e8-aa95d87e9b2a\",\n" +
        "        \"current_style_id\": \"623b814d-52e2-4971-8dca-7586d2a385c2\",\n" +
        "        \"name\": \"" + default_scene_name + "\",\n" +
        "        \"styles\": [\"623b814d-52e2-4971-8dca-7586d2a385c2\"],\n" +
        "        \"actors\": [],\n" +
        "        \"visible\": true,\n" +
        "        \"blocksXML\": \"<variables><variable type=\\\"\\\" id=\\\"5ZCjqB*)s:;oCyRK-ghp\\\">?</variable></variables>\"\n"
        +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"styles\": {\n" +
        "    \"styles_dict\": {\n" +
        "      \"623b814d-52e2-4971-8dca-7586d2a385c2\": {\n" +
        "        \"id\": \"623b814d-52e2-4971-8dca-7586d2a385c2\",\n" +
        "        \"texture\": \"res/drawable/default_empty_background.png\",\n" +
        "        \"name\": \"" + default_scene_name + "\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"variable\": {\n" +
        "    \"variable_dict\": {}\n" +
        "  },\n" +
        "  \"audios\": {\n" +
        "    \"sounds\": {}\n" +
        "  },\n" +
        "  \"broadcast\": {\n" +
        "    \"broadcast_dict\": {}\n" +
        "  },\n" +
        "  \"stage_size\": {\n" +
        "    \"width\": 562,\n" +
        "    \"height\": 900\n" +
        "  }\n" +
        "}\n";
    // The localized default names are written in as placeholders and then swapped out. Every
    // occurrence is replaced, and the project name is replaced before the scene name. A null
    // projectName or sceneName makes this method throw.
    final String projectKey = "\"project_name\": \"";
    // The search text includes the key and both quotes, so only a value exactly equal to the
    // default name matches. The "name" key holds the default scene name twice, on the scene and on
    // its style, so both receive the caller's scene name.
    final String nameKey = "\"name\": \"";
    return isLandscape ? bcmLandscap
        .replace(projectKey + default_project_name + "\"", projectKey + jsonEscape(projectName) + "\"")
        .replace(nameKey + default_scene_name + "\"", nameKey + jsonEscape(sceneName) + "\"") : bcmBufferOrientation
        .replace(projectKey + default_project_name + "\"", projectKey + jsonEscape(projectName) + "\"")
        .replace(nameKey + default_scene_name + "\"", nameKey + jsonEscape(sceneName) + "\"");
  }

  private static String jsonEscape(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"' || c == '\\') {
        sb.append('\\').append(c);
      } else if (c < 0x20) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }


}
