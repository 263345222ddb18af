-- The old BIBER measurements; times in UTC.
create table pegeldaten_messungen_biber (
    messtellen_nr bigint,
    datzeit timestamp,
    wst float,
    q float,
    flaeche float,
    v float,
    breite float,
    status varchar,
    auswertungsprogramm varchar,
    bemerkung varchar
);

create view v_pegeldaten_messungen_biber as select * from pegeldaten_messungen_biber;
