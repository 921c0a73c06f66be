/*
 * Registers a tool with id "tool.pen" and adds nothing to BaseTool.
 */
package com.qihoo.qme.tool;

public class PenTool extends BaseTool {

    public PenTool(ToolRegistry registry) {
        super(registry);
        setId("tool.pen");
    }
}
