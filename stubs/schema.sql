-- Stand-in for the measurement library's tables.
create table abflussmessung (
    id bigint primary key,
    messstellen_nr bigint,
    zeit timestamp,
    pruefstatus varchar,
    bemerkung varchar,
    w float,
    q float,
    a float,
    v_m float,
    breite float
);

create table erfassungsprotokoll (
    id bigint primary key,
    abflussmessungs_id bigint
);
