// Stand-in for the YY protocol SDK's request type (SDK not served): a request the channel session sends.
package com.yyproto.base;

public class ProtoReq {
}
