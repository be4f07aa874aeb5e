// Stand-in for the IDE's ExternalUpdateRequest: asks the settings dialog to re-check a page (published on the application bus).
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.util.messages.Topic;

public interface ExternalUpdateRequest {
  Topic<ExternalUpdateRequest> TOPIC = new Topic<>("ExternalUpdateRequest", ExternalUpdateRequest.class);

  void requestUpdate(Configurable configurable);
}
