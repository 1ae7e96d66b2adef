/*
 * Names the two secure-socket protocol families a connection can select.
 */
package com.tortaria.logmx.mgr.managers;

enum CryptoProtocol
{
    SSL, 
    TLS
}
